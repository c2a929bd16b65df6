package unnamed;

/** Facts about the program that the info dialog shows under its text */
public final class AppInfo {
	/** The one made last */
	public static AppInfo current;

	public final String name;
	public final String phone;
	public final String url;
	public final String mail;

	public AppInfo(final String name, final String phone, final String url, final String mail) {
		this.name = name;
		this.phone = phone;
		this.url = url;
		this.mail = mail;
		current = this;
	}
}
