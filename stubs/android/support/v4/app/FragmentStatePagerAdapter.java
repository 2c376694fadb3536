// Stand-in for the support library's FragmentStatePagerAdapter: one framework fragment a page,
// added to the pager's container when the page is built and removed when it is destroyed.
// A fragment the framework restored after a recreate is found again by its tag.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final android.app.FragmentManager manager;
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        manager = fragmentManager.manager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            String tag = "page:" + container.getId() + ":" + position;
            fragment = (Fragment) manager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = getItem(position);
                manager.beginTransaction().add(container.getId(), fragment, tag).commitNowAllowingStateLoss();
            }
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        // This removes the fragment without saving its state, unlike the library, which saves that
        // state to rebuild the page.
        manager.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
