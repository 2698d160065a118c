package com.landevel.youqu.zcgl.fragment;

import android.os.Bundle;

/**
 * 共享文档: the list of MyFileFragment, of the shared files (fileClassIf "1"; the personal ones are "2").
 */
public class ShareFileFragment extends MyFileFragment {

    public static ShareFileFragment newInstance() {
        Bundle bundle = new Bundle();
        ShareFileFragment mFragment = new ShareFileFragment();
        // Takes no arguments; the empty bundle still makes getArguments non-null.
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected String fileClassIf() {
        // "1" selects the shared files; the personal list uses "2".
        return "1";
    }
}
