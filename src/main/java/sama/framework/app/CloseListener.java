package sama.framework.app;

/** Told when a dialog is closed for good */
public interface CloseListener {
	void goHome();
}
