// Stand-in for RongCloud IMKit (io.rong.imkit.fragment): the conversation screen's fragment; with no
// IM server there are no messages, so it shows an empty message list.
// Written from this app's callers; not the library's code.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ListView(inflater.getContext());
    }
}
