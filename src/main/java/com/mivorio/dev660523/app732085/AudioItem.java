/*
 * A parcelable audio item that carries no data: writing it to a parcel writes nothing, and reading
 * one back always builds a fresh, empty instance.
 */
package com.mivorio.dev660523.app732085;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio item carried in the audio player's broadcasts.
 */
public final class AudioItem implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
	}

	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
		@Override
		public AudioItem createFromParcel(Parcel parcel) {
			return new AudioItem();
		}

		@Override
		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};
}
