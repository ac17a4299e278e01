/*
 * Feeds a ViewPager with one ImageView per drawable id. The pager calls getCount, then
 * instantiateItem to create and attach each page and destroyItem to detach it. isViewFromObject
 * matches a page to its key by identity, because instantiateItem returns the page view itself as
 * that key.
 */
package ru.torsavex.www.catchball;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

// Страницы справки: русский набор картинок при lang "ru", иначе английский
public class ImageAdapter extends PagerAdapter {
    Context context;
    /**
     * Set by the caller after construction. A null lang, or any value other than "ru", selects the
     * English images, and images() reads it again on every call.
     */
    String lang;
    private int[] ruImages = {R.drawable.help_ru_1, R.drawable.help_ru_2};
    private int[] enImages = {R.drawable.help_en_1, R.drawable.help_en_2};

    ImageAdapter(Context context) {
        this.context = context;
    }

    int[] images() {
        return "ru".equals(lang) ? ruImages : enImages;
    }

    @Override
    public int getCount() {
        return images().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(images()[position]);
        // Index 0 puts each new page ahead of the existing children, so child order need not
        // follow page position.
        container.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
