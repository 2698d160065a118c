/*
 * Declares an empty fragment whose static factory returns a new, argument-free instance.
 */
package com.landevel.youqu.fragment.home;

import com.landevel.youqu.fragment.BaseFragment;

public class CreateRoomFragment extends BaseFragment {


    public static CreateRoomFragment newInstance(){
        CreateRoomFragment createRoomFragment = new CreateRoomFragment();
        return createRoomFragment;
    }

}
