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
    public static class Model {
        private final Drawable icon;
        private Drawable selectedIcon;
        private String title;
        private String badge;
        private boolean badgeShown;
        private NavigationTabBar bar;

        private Model(Drawable icon) {
            this.icon = icon;
        }

        public void showBadge() {
            badgeShown = true;
            bar.invalidate();
        }

        public void hideBadge() {
            badgeShown = false;
            bar.invalidate();
        }

        public static class Builder {
            private final Model model;

            /**
             * The color argument is ignored in this stub, unlike the library, where it sets the
             * model's color.
             */
            public Builder(Drawable icon, int color) {
                model = new Model(icon);
            }

            public Builder selectedIcon(Drawable selectedIcon) {
                model.selectedIcon = selectedIcon;
                return this;
            }

            public Builder title(String title) {
                model.title = title;
                return this;
            }

            public Builder badgeTitle(String badge) {
                model.badge = badge;
                return this;
            }

            public Model build() {
                return model;
            }
        }
    }

    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Model> models = new ArrayList<>();
    private int index;
    private OnTabBarSelectedIndexListener listener;
    private ViewPager.OnPageChangeListener pageListener;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setModels(List<Model> models) {
        this.models = models;
        for (Model model : models) {
            model.bar = this;
        }
        invalidate();
    }

    public List<Model> getModels() {
        return models;
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        this.listener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setModelIndex(int index, boolean force) {
        this.index = index;
        Model model = models.get(index);
        if (listener != null) {
            // Both callbacks fire at once in this stub, with no animation and force ignored,
            // unlike the library, which calls onStartTabSelected as its selection animation begins
            // and onEndTabSelected when it ends.
            listener.onStartTabSelected(model, index);
            listener.onEndTabSelected(model, index);
        }
        if (pageListener != null) {
            pageListener.onPageSelected(index);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !models.isEmpty()) {
            setModelIndex(Math.min((int) (event.getX() * models.size() / getWidth()), models.size() - 1), true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() / Math.max(models.size(), 1);
        int height = getHeight();
        int side = height / 2;
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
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
