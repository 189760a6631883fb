package fr.ixsator.product.domain.model;

/**
 * Transport on demand: the provider's id and the web page where the ride is booked.
 */
public class TodInformation {
	private final String todId;
	private final String webUrl;

	public TodInformation(final String todId, final String webUrl) {
		this.todId = todId;
		this.webUrl = webUrl;
	}

	public String getTodId() {
		return todId;
	}

	public String getWebUrl() {
		return webUrl;
	}
}
