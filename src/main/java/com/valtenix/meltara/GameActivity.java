/*
 * An activity whose only work is inflating activity_game through its layout constructor. The
 * layout supplies everything shown.
 */
package com.valtenix.meltara;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The tile game: hosts the navigation graph from the menu to the board.
 */
public final class GameActivity extends AppCompatActivity {
    public GameActivity() {
        super(R.layout.activity_game);
    }
}
