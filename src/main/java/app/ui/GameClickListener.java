/*
 * Handles taps on a square match board, or clears a text field, depending on kind. A tap on an
 * empty tile places the selected icon and collects tiles along that tile's column and row. Each
 * line is cleared once it reaches three tiles, counting the tapped one. After the move, the
 * fragment is notified and a random spawn icon goes on a random empty tile. Then every tile view
 * is redrawn from its tile's value, and a game-over result navigates back. Any other kind empties
 * an EditText and refreshes its clear icon.
 */
package app.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.navigation.fragment.NavHostFragment;

import endicon.ClearTextDelegate;

import com.valtenix.meltara.R;
import com.valtenix.meltara.game.GameFragment;

import java.util.ArrayList;
import java.util.Random;

public final class GameClickListener implements View.OnClickListener {
    /**
     * 0 selects the board handler, and any other value selects the clear-text handler.
     */
    public final int kind;

    /**
     * A GameFragment for kind 0 and a ClearTextDelegate otherwise; the casts in onClick depend on
     * this.
     */
    public final Object future;

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0: {
                GameFragment fragment = (GameFragment)this.future;
                // The view id doubles as the index into tiles and tileViews, so ids must run from
                // 0 to boardSize*boardSize-1, row by row.
                int id = view.getId();
                // A tap on an occupied tile does nothing.
                if(fragment.tiles.get(id).value == -1) {
                    fragment.tiles.get(id).value = fragment.selectedIcon;
                    fragment.tileViews.get(id).setImageResource(fragment.tiles.get(id).value);
                    if(fragment.selectedIcon == R.drawable.ic_close) {
                        // close icon: take the whole column and row, whatever their icons
                        ArrayList<Integer> column = new ArrayList<>();
                        ArrayList<Integer> row = new ArrayList<>();
                        // Walks up the column in steps of boardSize; for example, with boardSize 4
                        // and id 9 it visits 9, 5 and 1, adding 5 and 1.
                        for(int index = id; index >= 0; index -= fragment.boardSize) {
                            if(index != id) {
                                column.add(index);
                            }
                        }
                        // Walks down the column; in the same example it visits 9 and then 13,
                        // adding 13.
                        for(int index = id; index < fragment.boardSize * fragment.boardSize; index += fragment.boardSize) {
                            if(index != id) {
                                column.add(index);
                            }
                        }
                        column.add(id);
                        // The row starts at id - id % boardSize, which is 8 for id 9 and size 4,
                        // so 8 is added.
                        for(int index = id; index >= id - id % fragment.boardSize; index--) {
                            if(index != id) {
                                row.add(index);
                            }
                        }
                        // The row ends before start + boardSize (12 here), so 10 and 11 are added.
                        for(int index = id; index < id - id % fragment.boardSize + fragment.boardSize; index++) {
                            if(index != id) {
                                row.add(index);
                            }
                        }
                        row.add(id);
                        // Every tile is taken whatever its icon, so each list holds boardSize
                        // entries, and on a board of size 3 or more the full column and row are
                        // cleared.
                        if(column.size() >= 3) {
                            for(Integer index : column) {
                                fragment.clearTile(index);
                            }
                        }
                        if(row.size() >= 3) {
                            for(Integer index : row) {
                                fragment.clearTile(index);
                            }
                        }
                    } else {
                        // collect the neighbours in the column and row that carry the same icon
                        ArrayList<Integer> column = new ArrayList<>();
                        ArrayList<Integer> row = new ArrayList<>();
                        // Makes the same walks as the close branch, but each walk stops at the
                        // first tile whose drawable id differs, which leaves only the unbroken run
                        // touching the tapped tile.
                        for(int index = id; index >= 0; index -= fragment.boardSize) {
                            if(index != id) {
                                if(fragment.tiles.get(id).value != fragment.tiles.get(index).value) {
                                    break;
                                }
                                column.add(index);
                            }
                        }
                        for(int index = id; index < fragment.boardSize * fragment.boardSize; index += fragment.boardSize) {
                            if(index != id) {
                                if(fragment.tiles.get(id).value != fragment.tiles.get(index).value) {
                                    break;
                                }
                                column.add(index);
                            }
                        }
                        column.add(id);
                        for(int index = id; index >= id - id % fragment.boardSize; index--) {
                            if(index != id) {
                                if(fragment.tiles.get(id).value != fragment.tiles.get(index).value) {
                                    break;
                                }
                                row.add(index);
                            }
                        }
                        for(int index = id; index < id - id % fragment.boardSize + fragment.boardSize; index++) {
                            if(index != id) {
                                if(fragment.tiles.get(id).value != fragment.tiles.get(index).value) {
                                    break;
                                }
                                row.add(index);
                            }
                        }
                        row.add(id);
                        // The run counts the tapped tile, so two matching tiles above it give size
                        // 3. Column and row are checked separately, so a cross clears both lines,
                        // and the tapped tile is passed to clearTile twice.
                        if(column.size() >= 3) {
                            for(Integer index : column) {
                                fragment.clearTile(index);
                            }
                        }
                        if(row.size() >= 3) {
                            for(Integer index : row) {
                                fragment.clearTile(index);
                            }
                        }
                    }
                    // Runs after clearing and before spawning, so it sees the board with the
                    // matches already removed.
                    fragment.onMoveFinished();
                    // If no tile is filled any more, the else branch below navigates back without
                    // spawning.
                    boolean hasFilled = false;
                    for(Tile tile : fragment.tiles) {
                        if(tile.value != -1) {
                            hasFilled = true;
                            break;
                        }
                    }
                    if(hasFilled) {
                        // Empty tiles are gathered first so the spawn below can pick one at
                        // random.
                        ArrayList<Tile> emptyTiles = new ArrayList<>();
                        Random random = new Random();
                        for(Tile tile : fragment.tiles) {
                            if(tile.value == -1) {
                                emptyTiles.add(tile);
                            }
                        }
                        if(fragment.isGameOver()) {
                            NavHostFragment.findNavController(fragment).navigateUp();
                            // Nothing was cleared or spawned, so there is nothing to redraw or
                            // check again.
                            return;
                        } else {
                            // spawn a random icon on a random empty tile
                            Tile tile = emptyTiles.get(random.nextInt(emptyTiles.size()));
                            int[] icons = fragment.spawnIcons;
                            // The spawned icon is chosen uniformly from spawnIcons and is not
                            // checked for matches itself.
                            tile.value = icons[random.nextInt(icons.length)];
                        }
                    } else {
                        NavHostFragment.findNavController(fragment).navigateUp();
                    }
                    // Redraws every view from its tile, which shows both the cleared tiles and the
                    // spawned one.
                    for(ImageView tileView : fragment.tileViews) {
                        tileView.setImageResource(fragment.tiles.get(tileView.getId()).value);
                    }
                    // Checked again because the spawn may have filled the last empty tile.
                    if(fragment.isGameOver()) {
                        NavHostFragment.findNavController(fragment).navigateUp();
                    }
                    return;
                }
                return;
            }
            default: {
                // Reached for any kind other than 0.
                ClearTextDelegate delegate = (ClearTextDelegate)this.future;
                EditText editText = delegate.editText;
                if(editText != null) {
                    Editable text = editText.getText();
                    if(text != null) {
                        text.clear();
                    }
                    // The icon is refreshed only when an EditText is attached.
                    delegate.updateClearIcon();
                }
                return;
            }
        }
    }

    public GameClickListener(Object target, int kind) {
        this.kind = kind;
        this.future = target;
    }
}
