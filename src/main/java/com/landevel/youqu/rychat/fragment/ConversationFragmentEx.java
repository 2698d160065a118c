/*
 * Subclasses the Rong IM conversation fragment; onCreate only defers to the superclass for now.
 */
package com.landevel.youqu.rychat.fragment;

import android.os.Bundle;

import io.rong.imkit.fragment.ConversationFragment;

public class ConversationFragmentEx extends ConversationFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
