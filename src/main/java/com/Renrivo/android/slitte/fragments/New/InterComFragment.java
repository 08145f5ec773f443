package com.Renrivo.android.slitte.fragments.New;

import android.support.v4.app.Fragment;

/**
 * Created by TabManager through Fragment.instantiate; the first commit gives it no content.
 */
public class InterComFragment extends Fragment
{
}
