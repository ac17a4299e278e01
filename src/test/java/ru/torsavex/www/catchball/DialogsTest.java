/*
 * Drives MyActivity under Robolectric to check Dialog_cong and the help dialog. Shared preferences
 * are seeded before launch, and play goes through GameTest's swipe helper. The fragment tagged
 * "dialog" is fetched only after the main looper has been idled. Star and help images are compared
 * by the resource id each drawable was built from, and help is checked in both the default and the
 * "ru" configuration.
 */
package ru.torsavex.www.catchball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.torsavex.www.catchball.GameTest.dialog;
import static ru.torsavex.www.catchball.GameTest.openLevel1WithoutHelp;
import static ru.torsavex.www.catchball.GameTest.swipe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Returns the resource id that Robolectric's shadow recorded when the drawable was loaded.
     */
    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static Dialog_cong showCong(MyActivity game) {
        // Shows a fresh Dialog_cong without winning, so its buttons can be tested on any level.
        new Dialog_cong().show(game.getFragmentManager(), "dialog");
        return (Dialog_cong) dialog(game);
    }

    static MyActivity openLevel(int lvl, int stars) {
        // Marks help as seen, so no help dialog opens on launch.
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences(MyActivity.LVL_PREFERENCES, Context.MODE_PRIVATE).edit().putInt("help", 1);
        // Stars are spread from level 1 upward, three per level, until the total runs out. For
        // example, 31 gives levels 1 to 10 three each and level 11 one; 32 gives level 11 two.
        for (int i = 1; i <= 16 && stars > 0; i++, stars -= 3) editor.putInt("stars" + i, Math.min(3, stars));
        // commit writes synchronously, so the values are in place before the activity reads them.
        editor.commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyActivity.class).putExtra("LVL", lvl);
        return Robolectric.buildActivity(MyActivity.class, intent).setup().get();
    }

    @Test
    public void wonStarsLightUp() {
        // RIGHT, LEFT, RIGHT, DOWN solves level 1 in four moves where two suffice, and this earns
        // two stars instead of three.
        MyActivity game = openLevel1WithoutHelp();
        swipe(game, GameTest.RIGHT);
        swipe(game, GameTest.LEFT);
        swipe(game, GameTest.RIGHT);
        swipe(game, GameTest.DOWN);

        Dialog_cong cong = (Dialog_cong) dialog(game);
        assertEquals(2, cong.star_count);
        assertEquals(R.drawable.galaxy_on, resId(cong.s1.getBackground()));
        assertEquals(R.drawable.galaxy_on, resId(cong.s2.getBackground()));
        assertEquals(R.drawable.galaxy_off, resId(cong.s3.getBackground()));
    }

    @Test
    public void retryReloadsAndMenuCloses() {
        MyActivity game = openLevel1WithoutHelp();
        swipe(game, GameTest.RIGHT);
        swipe(game, GameTest.DOWN);
        // R.id.button restarts the level in place and dismisses the dialog.
        dialog(game).getView().findViewById(R.id.button).performClick();
        assertEquals(0, game.counter);
        assertEquals(0, game.metka);
        assertEquals("1", game.TV_level.getText().toString());
        assertNull(dialog(game));

        // button3 finishes the game activity itself, not just the dialog.
        showCong(game).getView().findViewById(R.id.button3).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void nextOpensNextLevelUntilGateOrEnd() {
        MyActivity game = openLevel(1, 0);
        // button2 loads the next level into the same activity.
        showCong(game).getView().findViewById(R.id.button2).performClick();
        assertEquals("2", game.TV_level.getText().toString());
        assertEquals(2, game.start);

        // With 31 stored stars, button2 on level 15 closes the game instead of opening level 16;
        // with 32 it opens it.
        MyActivity gated = openLevel(15, 31);
        showCong(gated).getView().findViewById(R.id.button2).performClick();
        assertTrue(gated.isFinishing());

        MyActivity open = openLevel(15, 32);
        showCong(open).getView().findViewById(R.id.button2).performClick();
        assertEquals("16", open.TV_level.getText().toString());
        // On the last level, button2 has no level to open and finishes the activity.
        showCong(open).getView().findViewById(R.id.button2).performClick();
        assertTrue(open.isFinishing());
    }

    static Set<Integer> helpPages() {
        // No help flag is stored, so the help dialog opens on this first start.
        MyActivity game = Robolectric.setupActivity(MyActivity.class);
        Dialog_help help = (Dialog_help) dialog(game);
        assertEquals(2, help.viewPager.getAdapter().getCount());
        help.viewPager.setCurrentItem(1);
        // Called only to idle the looper, so the page change has settled before it is read.
        dialog(game);
        assertEquals(1, help.viewPager.getCurrentItem());
        // A set is used because child order need not follow page position.
        Set<Integer> pages = new HashSet<>();
        for (int i = 0; i < help.viewPager.getChildCount(); i++)
            pages.add(resId(((ImageView) help.viewPager.getChildAt(i)).getDrawable()));

        help.getView().findViewById(R.id.button3).performClick();
        assertNull(dialog(game));
        return pages;
    }

    @Test
    public void helpPagesInEnglishAndCloses() {
        // The default configuration selects the English images.
        assertEquals(Set.of(R.drawable.help_en_1, R.drawable.help_en_2), helpPages());
    }

    @Test
    @Config(qualifiers = "ru")
    public void helpPagesInRussian() {
        assertEquals(Set.of(R.drawable.help_ru_1, R.drawable.help_ru_2), helpPages());
    }
}
