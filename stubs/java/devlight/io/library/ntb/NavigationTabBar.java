// Stand-in for the NavigationTabBar library view: it draws its models (icon or selected icon, title,
// badge when shown) in equal cells; a tap selects a model, which the selection listener and the page
// change listener hear.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabBar extends View {
    /** A tab: icon, selected icon, title and badge. */
    public static class c {
        private final Drawable icon;
        private Drawable selectedIcon;
        private String title;
        private String badge;
        private boolean badgeShown;
        private NavigationTabBar bar;

        private c(Drawable icon) {
            this.icon = icon;
        }

        /** Shows the badge. */
        public void d() {
            badgeShown = true;
            bar.invalidate();
        }

        /** Hides the badge. */
        public void e() {
            badgeShown = false;
            bar.invalidate();
        }

        /** Builds a model. */
        public static class a {
            private final c model;

            public a(Drawable icon, int color) {
                model = new c(icon);
            }

            /** Sets the selected icon. */
            public a a(Drawable selectedIcon) {
                model.selectedIcon = selectedIcon;
                return this;
            }

            /** Sets the title. */
            public a a(String title) {
                model.title = title;
                return this;
            }

            /** Sets the badge. */
            public a b(String badge) {
                model.badge = badge;
                return this;
            }

            public c a() {
                return model;
            }
        }
    }

    /** Hears selections. */
    public interface d {
        /** A selection starts. */
        void a(c model, int index);

        /** A selection ends. */
        void b(c model, int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<c> models = new ArrayList<>();
    private int index;
    private d listener;
    private ViewPager.OnPageChangeListener pageListener;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setModels(List<c> models) {
        this.models = models;
        for (c model : models) {
            model.bar = this;
        }
        invalidate();
    }

    public List<c> getModels() {
        return models;
    }

    public void setOnTabBarSelectedIndexListener(d listener) {
        this.listener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    /** Selects the model at the index. */
    public void a(int index, boolean force) {
        this.index = index;
        c model = models.get(index);
        if (listener != null) {
            listener.a(model, index);
            listener.b(model, index);
        }
        if (pageListener != null) {
            pageListener.onPageSelected(index);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !models.isEmpty()) {
            a(Math.min((int) (event.getX() * models.size() / getWidth()), models.size() - 1), true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() / Math.max(models.size(), 1);
        int height = getHeight();
        int side = height / 2;
        for (int i = 0; i < models.size(); i++) {
            c model = models.get(i);
            int left = i * width;
            Drawable icon = i == index && model.selectedIcon != null ? model.selectedIcon : model.icon;
            icon.setBounds(left + (width - side) / 2, height / 8, left + (width + side) / 2, height / 8 + side);
            icon.draw(canvas);
            paint.setColor(i == index ? Color.BLACK : Color.GRAY);
            canvas.drawText(model.title, left + width / 2f, height - paint.getTextSize() / 2, paint);
            if (model.badgeShown) {
                paint.setColor(Color.RED);
                canvas.drawText(model.badge, left + width * 0.75f, paint.getTextSize(), paint);
            }
        }
    }
}
