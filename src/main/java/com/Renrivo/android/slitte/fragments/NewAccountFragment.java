package com.Renrivo.android.slitte.fragments;

import android.support.v4.app.Fragment;

/**
 * Created by TabManager through Fragment.instantiate; it has no view of its own yet.
 */
public class NewAccountFragment extends Fragment
{
}
