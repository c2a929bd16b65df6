package sama.framework.app;

/** Told when a dialog is confirmed */
public interface ConfirmListener {
	void onConfirm();
}
