package app.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import app.R;
import app.injection.ApplicationModule;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.sysarel.common.extension.BitmapFromUrlKt;
import com.sysarel.common.extension.BitmapKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;

/**
 * Marker images by graphic tag. An image is built in the background from its marker's layers (image
 * URLs drawn over one another); until then there is none, and EventResourcesFinishedLoading on the
 * bus says when it is there.
 */
public class MapMarkerGraphicProvider {
    private static final Map<String, Bitmap> bitmaps = new ConcurrentHashMap<>();

    private final Set<String> loading = ConcurrentHashMap.newKeySet();
    private final Set<String> usedSincePrune = new HashSet<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    protected Context context;
    @Inject
    protected EventBus bus;

    public MapMarkerGraphicProvider() {
        ApplicationModule.getAggregatorEntryPoint().inject(this);
    }

    /**
     * @return the marker's image, or null while it is still loading
     */
    public BitmapDescriptor getMarkerGraphic(MapMarker marker) {
        final String tag = marker.getMarkerGraphicTag();
        usedSincePrune.add(tag);
        Bitmap bitmap = bitmaps.get(tag);
        if (bitmap != null) {
            return BitmapDescriptorFactory.fromBitmap(bitmap);
        }
        if (loading.add(tag)) {
            final List<String> layers = new ArrayList<>(marker.getMarkerGraphicBuilder().layers);
            executor.execute(() -> {
                Bitmap built = build(layers);
                loading.remove(tag);
                if (built != null) {
                    bitmaps.put(tag, built);
                    mainHandler.post(() -> bus.post(new EventResourcesFinishedLoading()));
                }
            });
        }
        return null;
    }

    private Bitmap build(List<String> layers) {
        Pair<Integer, Integer> size = new Pair<>(
                context.getResources().getDimensionPixelSize(R.dimen.marker_height),
                context.getResources().getDimensionPixelSize(R.dimen.marker_width));
        Bitmap base = null;
        List<Bitmap> over = new ArrayList<>();
        for (String url : layers) {
            Bitmap layer = BitmapFromUrlKt.getBitmapFromURLBlocking(url, context, null, size);
            if (layer == null) continue;
            if (base == null) base = layer; else over.add(layer);
        }
        return base == null ? null : BitmapKt.mergeWith(base, over.toArray(new Bitmap[0]));
    }

    /**
     * Drops the images no marker asked for since the last prune.
     */
    public void pruneCache() {
        bitmaps.keySet().retainAll(usedSincePrune);
        usedSincePrune.clear();
    }

    public static void clearBitmaps() {
        bitmaps.clear();
    }

    /**
     * The layers of one marker image, bottom first.
     */
    public static class MarkerGraphicBuilder {
        final List<String> layers = new ArrayList<>();

        public MarkerGraphicBuilder addLayer(String url) {
            layers.add(url);
            return this;
        }
    }

    /**
     * Posted on the bus after a marker image finished loading.
     */
    public static class EventResourcesFinishedLoading {
    }
}
