package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.valtenix.meltara.*;
import com.valtenix.meltara.game.GameFragment;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private NavController nav;
    private GameFragment game;

    @Before
    public void play() {
        GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        nav = host.getNavController();
        host.requireView().findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        game = (GameFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private int click(int tile, int icon) {
        game.selectedIcon = icon;
        game.tileViews.get(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int filled = 0;
        for (Tile t : game.tiles) if (t.value != -1) filled++;
        return filled;
    }

    @Test // play opens the board
    public void playOpensBoard() {
        assertEquals(R.id.gameFragment, nav.getCurrentDestination().getId());
        assertEquals(25, game.tileViews.size());
    }

    @Test // third equal icon in a row clears the run (one spawn follows)
    public void runClears() {
        game.tiles.get(0).value = game.tiles.get(1).value = R.drawable.tile_red;
        game.tiles.get(24).value = R.drawable.tile_blue;
        assertEquals(2, click(2, R.drawable.tile_red));
        assertEquals(R.drawable.tile_blue, game.tiles.get(24).value);
    }

    @Test // close icon clears its column and row
    public void closeClearsCross() {
        for (int i : new int[]{2, 10, 14, 22, 0}) game.tiles.get(i).value = R.drawable.tile_green;
        assertEquals(2, click(12, R.drawable.ic_close));
        assertEquals(R.drawable.tile_green, game.tiles.get(0).value);
    }

    @Test // filling the last empty tile returns to the menu
    public void fullBoardEnds() {
        for (int i = 0; i < 24; i++) game.tiles.get(i).value = game.spawnIcons[(i / 5 + i % 5) % 3];
        click(24, game.spawnIcons[0]);
        assertEquals(R.id.menuFragment, nav.getCurrentDestination().getId());
    }
}
