/*
 * Maps an ApiType to an Api; both enum branches and the fallback return the same WeatherRepository
 * singleton.
 */
package unnamed;

public class ApiFactory {
	
	public enum ApiType {
		
		VOLLEY_API,
		
		RETROFIT_API
	}
	
	public static Api getApi(ApiType type) {
		switch (type) {
			case VOLLEY_API:
				return WeatherRepository.getInstance();
			case RETROFIT_API:
				return WeatherRepository.getInstance();
		}
		return WeatherRepository.getInstance();
	}
}
