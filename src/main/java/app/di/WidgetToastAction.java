/*
 * Click action keyed by variant that opens customer service with a source tag, helps the user add
 * a desktop widget, or builds a Coil memory cache. The context comes from the constructor and
 * serves every variant.
 */
package app.di;

import android.content.Context;
import android.widget.Toast;

import com.zq.zqbao.feature.fuli.CaipuAppWidgetProvider;
import com.zq.zqbao.feature.fuli.FuliUtils;

import app.support.AppHelper;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.support.CustomerServiceHelper;
import coil3.memory.MemoryCache;

/**
 * Every variant returns Unit.INSTANCE except the default, which returns the memory cache built by
 * builder.build(), so callers must not assume one result type.
 */
public final class WidgetToastAction implements Function0 {

    /**
     * 0 to 3 and 6 open customer service, 4 and 5 are the widget flow, and any other value builds
     * the cache.
     */
    public final int variant;

    /**
     * Used as given; no variant stores or copies it elsewhere.
     */
    public final Context context;

    public WidgetToastAction(Context context, int i) {
        this.variant = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Context context = this.context;
        switch (this.variant) {
            case 0:
                // The third argument is the source tag; variants 1 to 3 share one tag and 0 and 6
                // use their own.
                CustomerServiceHelper.open(context, null, "teen_mode");
                return unit;
            case 1:
                CustomerServiceHelper.open(context, null, "app_nav_graph");
                return unit;
            case 2:
                CustomerServiceHelper.open(context, null, "app_nav_graph");
                return unit;
            case 3:
                CustomerServiceHelper.open(context, null, "app_nav_graph");
                return unit;
            case 4: {
                List providers = CaipuAppWidgetProvider.providers;
                // Does nothing when a widget is already on the desktop.
                if (!FuliUtils.hasWidgetOnDesktop(context)) {
                    // The toast below is shown only when this helper reports that it could not
                    // open a widget page.
                    if (!AppHelper.openVivoOriginWidgetPage(context)) {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(context, "请长按系统桌面，在小组件列表中添加", 0).show();
                    }
                }
                return unit;
            }
            case 5: {
                List providers2 = CaipuAppWidgetProvider.providers;
                if (!FuliUtils.hasWidgetOnDesktop(context)) {
                    if (!AppHelper.openVivoOriginWidgetPage(context)) {
                        Toast.makeText(context, "请长按系统桌面，在小组件列表中添加", 0).show();
                    }
                }
                return unit;
            }
            case 6:
                CustomerServiceHelper.open(context, null, "teen_mode_screen");
                return unit;
            default: {
                MemoryCache.Builder builder = new MemoryCache.Builder();
                // 0.25 caps the cache at a quarter of the memory Coil treats as available for this
                // context.
                builder.maxSizePercent(context, 0.25);
                return builder.build();
            }
        }
    }
}
