package unnamed;

public class WeatherException extends Exception{
	public static final long serialVersionUID = 1L;

	/** 1 no network, 2 request failed, 3 bad status, 5 no response stream, 7 bad data, 8 I/O error; 0 when not given. */
	public int errorCode;

	public WeatherException(String msg){
		super(msg);
	}

	public WeatherException(int errorCode){
		this(errorCode, "weather update error " + errorCode);
	}

	public WeatherException(int errorCode, String msg){
		super(msg);
		this.errorCode = errorCode;
	}

	public int getErrorCode(){
		return errorCode;
	}
}
