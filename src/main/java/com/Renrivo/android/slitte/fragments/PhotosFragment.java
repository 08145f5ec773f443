package com.Renrivo.android.slitte.fragments;

import android.support.v4.app.Fragment;

/**
 * Created by TabManager through Fragment.instantiate; the first commit gives it no content.
 */
public class PhotosFragment extends Fragment
{
}
