/*
 * One photo page. newInstance stores the page's data in the argument bundle, and onCreateView
 * builds the view from those arguments and starts the bitmap load. setCaptionVisible keeps the
 * caption state in the arguments, so a view built later, or rebuilt after onDestroyView, starts in
 * the latest state.
 */
package com.mivorio.dev660523.app732085;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo viewer: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ASSET_PATH = "assetPath";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTIONS_VISIBLE = "captionsVisible";

	private BitmapLoader bitmapLoader;
	private SlidingPanel captionPanel;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionsVisible, BitmapLoader bitmapLoader) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ASSET_PATH, assetPath);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
		fragment.setArguments(args);
		// The loader is held in a field, not in the arguments, so a fragment the framework
		// recreates arrives without it and onCreateView falls back to the shared instance.
		fragment.bitmapLoader = bitmapLoader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_page, container, false);
		((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
		((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));
		captionPanel = view.findViewById(R.id.caption_panel);
		captionPanel.setBackground(GradientDrawableFactory.createGradientDrawable());
		// The saved state is applied without animation, so a newly built page opens with the panel
		// already in place.
		captionPanel.setPanelVisible(args.getBoolean(CAPTIONS_VISIBLE), false);

		PhotoView photoView = view.findViewById(R.id.photo);
		registerForContextMenu(photoView);
		String assetPath = args.getString(ASSET_PATH);
		if (bitmapLoader == null) {
			bitmapLoader = BitmapLoader.getInstance(getActivity());
		}
		// The tag holds the path only while a load is pending: it is set before the load starts
		// and cleared again when the cache answers at once.
		photoView.setTag(assetPath);
		BitmapDrawable drawable = bitmapLoader.load(assetPath, new PhotoViewLoadCallback(photoView, assetPath));
		if (drawable != null) {
			photoView.setImageDrawable(drawable);
			photoView.setTag(null);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		captionPanel = null;
	}

	/**
	 * Shows or hides the captions; a page whose view is not built yet keeps the state for it.
	 */
	public void setCaptionVisible(boolean visible, boolean animate) {
		getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
		if (captionPanel != null) {
			captionPanel.setPanelVisible(visible, animate);
		}
	}
}
