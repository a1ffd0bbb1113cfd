/*
 * Keeps every shown window in one static map keyed by id, which the service fills on the first
 * send-data request for an id and which the static getWindow and close read and empty, so close
 * only removes windows that this map still holds. Focus changes work by flipping
 * FLAG_NOT_FOCUSABLE on the view's current layout params and pushing them back to the window
 * manager.
 */
package wei.mark.standout;

import app.core.BitFlags;
import app.core.FloatingWindow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the StandOut library's StandOutWindow (not on Maven Central), with the members its callers use.
 * sendData starts the service, which shows the window (a view added to the window manager over other apps)
 * and hands it the data.
 */
public abstract class StandOutWindow extends Service {
    public static final String ACTION_SEND_DATA = "wei.mark.standout.SEND_DATA";
    public static final Map<Integer, FloatingWindow> windows = new HashMap<>();

    public abstract void createAndAttachView(int id, FrameLayout frame);

    public abstract int getAppIcon();

    public abstract String getAppName();

    public abstract StandOutLayoutParams getParams(int id, FloatingWindow window);

    public int getFlags(int id) {
        return 0;
    }

    public void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
    }

    public static void sendData(Context context, Class<? extends StandOutWindow> toCls, int toId, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
        context.startService(new Intent(context, toCls).setAction(ACTION_SEND_DATA).putExtra("id", toId)
                .putExtra("requestCode", requestCode).putExtra("data", data).putExtra("fromCls", fromCls).putExtra("fromId", fromId));
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_SEND_DATA.equals(intent.getAction())) {
            int id = intent.getIntExtra("id", 0);
            if (getWindow(id) == null) {
                FloatingWindow window = new FloatingWindow(this, id, getFlags(id));
                createAndAttachView(id, window);
                windows.put(id, window);
                ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(window, getParams(id, window));
            }
            onReceiveData(id, intent.getIntExtra("requestCode", 0), intent.getBundleExtra("data"),
                    (Class<? extends StandOutWindow>) intent.getSerializableExtra("fromCls"), intent.getIntExtra("fromId", 0));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static FloatingWindow getWindow(int id) {
        return windows.get(id);
    }

    public static void close(Context context, Class<? extends StandOutWindow> cls, int id) {
        FloatingWindow window = windows.remove(id);
        if (window != null) {
            ((WindowManager) context.getSystemService(WINDOW_SERVICE)).removeView(window);
        }
    }

    public void focus(int id) {
        FloatingWindow window = getWindow(id);
        if (window != null && (window.flags & BitFlags.FLAG_12) == 0) {
            setFocusable(window, true);
        }
    }

    public void unfocus(FloatingWindow window) {
        setFocusable(window, false);
    }

    public void setFocusable(FloatingWindow window, boolean focusable) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        if (params != null) {
            params.flags = focusable ? params.flags & ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE : params.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).updateViewLayout(window, params);
        }
    }

    public static class StandOutLayoutParams extends WindowManager.LayoutParams {
        public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos) {
            super(w, h, TYPE_APPLICATION_OVERLAY, FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
            x = xpos;
            y = ypos;
        }
    }
}
