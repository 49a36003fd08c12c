// Stand-in for the Toasty library: platform toasts whose view is a text tinted by the kind of message.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    private static final int ERROR = 0xFFD50000;
    private static final int SUCCESS = 0xFF388E3C;
    private static final int INFO = 0xFF3F51B5;
    private static final int WARNING = 0xFFE65100;
    private static final int NORMAL = 0xFF353A3E;

    // withIcon 不画图标，只按种类着色
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, ERROR);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, SUCCESS);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, INFO);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, WARNING);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return make(context, message, duration, NORMAL);
    }

    private static Toast make(Context context, CharSequence message, int duration, int color) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        toast.setView(view);
        return toast;
    }
}
