/*
 * Wires each timer button of the inflated sheet to report a fixed value to the hosting activity,
 * which onAttach captures as the listener. onAttach must run before any click can arrive. A host
 * that does not implement TimerListener makes attaching fail.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet with the sleep-timer choices. Each tap reports to the host: a time in ms, -2 for
 * the end of the chapter, or -1 to turn the timer off.
 */
public class TimerBottomSheet extends BottomSheetDialogFragment {
    public TimerBottomSheet.TimerListener listener;

    public interface TimerListener {
        void onTimerSelected(int time);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (TimerBottomSheet.TimerListener) context;
        } catch (ClassCastException e) {
            // Rethrows with the host's description, so the failure names the activity that lacks
            // the interface.
            throw new ClassCastException(context.toString() + " must implement TimerListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.audiobook_timerbottomsheet, container, false);
        // 15 * 60 * 1000 = 900000 ms. The largest value, 60 minutes, is 3600000 and fits easily in
        // an int.
        report(v, R.id.timer_15, 15 * 60 * 1000);
        report(v, R.id.timer_30, 30 * 60 * 1000);
        report(v, R.id.timer_45, 45 * 60 * 1000);
        report(v, R.id.timer_60, 60 * 60 * 1000);
        report(v, R.id.timer_endofchapter, -2);
        report(v, R.id.timer_off, -1);
        return v;
    }

    /**
     * Each click passes the captured value through unchanged. The sheet does not dismiss itself
     * here.
     */
    public final void report(View sheet, int id, final int value) {
        sheet.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTimerSelected(value);
            }
        });
    }
}
