package unnamed;

public class WeatherException extends Exception{
	public static final long serialVersionUID = 1L;

	public WeatherException(String msg){
		super(msg);
	}
}
