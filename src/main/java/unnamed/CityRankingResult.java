package unnamed;

/** Where a city stands in the server's AQI ranking of the day. */
public class CityRankingResult {
    private int total;
    private int ranking;
    private String cityCode;

    public boolean isValid() {
        return total > 0 && ranking > 0;
    }

    public int getTotal() {
        return total;
    }

    public int getRanking() {
        return ranking;
    }

    public String getCityCode() {
        return cityCode;
    }
}
