package app.auth.result;
import androidx.lifecycle.ViewModel;


/**
 * Abstract base that adds no members to ViewModel.
 */
public abstract class BaseViewModel extends ViewModel {
}
