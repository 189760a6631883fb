package fr.ixsator.product.domain.repository.response.type;

/**
 * Status of a reply. The codes are those of the server, read from response bodies and HTTP
 * statuses alike; the negative ones are the application's own.
 */
public enum StatusCodeType {
	SUCCESS(200),
	NO_SOLUTION(204),
	ERROR_BAD_MAIL_OR_PASSWORD(401),
	NOT_FOUND(404),
	ITEM_ALREADY_EXIST(409),
	CALENDAR_EXTENSION(410),
	UNKNOWN_ERROR(500),
	NETWORK_ISSUE(-1),
	USER_NOT_CONNECTED(-2);

	private final int code;

	StatusCodeType(final int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public boolean isSuccess() {
		return this == SUCCESS;
	}

	/**
	 * @return the status with this code, UNKNOWN_ERROR for a code that has none
	 */
	public static StatusCodeType fromCode(final int code) {
		for (StatusCodeType type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		return UNKNOWN_ERROR;
	}
}
