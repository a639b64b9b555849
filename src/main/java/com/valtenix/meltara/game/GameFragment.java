/*
 * onViewCreated builds the board. It creates one Tile model and one ImageView per cell, in two
 * parallel lists whose positions match the view ids, then picks the first icon. Every tap goes to
 * a GameClickListener that holds this fragment and can call clearTile, onMoveFinished and
 * isGameOver. The tiles list, the tileViews list and the view ids must keep the same order,
 * because an index in one is assumed to name the same cell in the others.
 */
package com.valtenix.meltara.game;

import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.valtenix.meltara.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.ui.GameClickListener;
import app.ui.Tile;

/**
 * The board: boardSize x boardSize tiles, each view's id its index. A tap places the selected
 * icon (shown above the board); GameClickListener clears the runs and spawns a new icon.
 */
public final class GameFragment extends Fragment {
    public final int boardSize = 5;
    public final int[] spawnIcons = {R.drawable.tile_red, R.drawable.tile_green, R.drawable.tile_blue};
    public final List<Tile> tiles = new ArrayList<>();
    public final List<ImageView> tileViews = new ArrayList<>();
    public int selectedIcon;
    private final Random random = new Random();
    private ImageView selectedView;

    public GameFragment() {
        super(R.layout.fragment_game);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        GridLayout board = view.findViewById(R.id.board);
        board.setColumnCount(boardSize);
        selectedView = view.findViewById(R.id.selected);
        // Converts 56 dp to pixels. For example, a density of 2.0 gives tiles 112 pixels square.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        for (int index = 0; index < boardSize * boardSize; index++) {
            tiles.add(new Tile());
            ImageView tileView = new ImageView(requireContext());
            // The view id is the cell index, so a listener can recover the position from the
            // tapped view. Index 7 on this 5-wide board is row 1, column 2.
            tileView.setId(index);
            tileView.setBackgroundResource(android.R.color.white);
            tileView.setOnClickListener(new GameClickListener(this, 0));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(2, 2, 2, 2);
            board.addView(tileView, params);
            tileViews.add(tileView);
        }
        // Called once here so an icon is chosen and shown before the first tap. selectedView must
        // already be found at this point, or this call fails.
        onMoveFinished();
    }

    public void clearTile(int index) {
        // -1 marks a cell as empty, the same value that isGameOver looks for.
        tiles.get(index).value = -1;
    }

    // Picks the icon for the next tap: one of the spawned icons or the close icon
    public void onMoveFinished() {
        // nextInt(4) yields 0 to 3. Values 0 to 2 pick a coloured tile and 3 picks the close icon,
        // each with a one-in-four chance.
        int choice = random.nextInt(spawnIcons.length + 1);
        selectedIcon = choice < spawnIcons.length ? spawnIcons[choice] : R.drawable.ic_close;
        selectedView.setImageResource(selectedIcon);
    }

    /**
     * Returns true only when no cell holds -1, the empty mark. An empty tiles list also returns
     * true.
     */
    public boolean isGameOver() {
        for (Tile tile : tiles) {
            if (tile.value == -1) {
                return false;
            }
        }
        return true;
    }
}
