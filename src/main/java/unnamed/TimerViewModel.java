package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The player screen's sleep-timer state; the timer itself runs in AudioBookTimerService.
 */
public class TimerViewModel extends ViewModel {
}
