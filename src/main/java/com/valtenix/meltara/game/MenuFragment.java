/*
 * Inflates fragment_menu through its constructor. Once the view exists, taps on the play view go
 * to a MenuClickListener built with this fragment and 0.
 */
package com.valtenix.meltara.game;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valtenix.meltara.R;

import app.ui.MenuClickListener;

/**
 * The game's menu: its play control opens the board.
 */
public final class MenuFragment extends Fragment {
    public MenuFragment() {
        super(R.layout.fragment_menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.play).setOnClickListener(new MenuClickListener(this, 0));
    }
}
