/*
 * Declares an empty fragment whose static factory returns a new, argument-free instance.
 */
package com.landevel.youqu.fragment.home;

import com.landevel.youqu.fragment.BaseFragment;

public class FindRoomFragment extends BaseFragment {


    public static FindRoomFragment newInstance(){
        FindRoomFragment findRoomFragment = new FindRoomFragment();
        return findRoomFragment;
    }
}
