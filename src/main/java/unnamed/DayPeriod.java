/*
 * Three parts of the day with hour ranges; the constructor discards the hours.
 */
package unnamed;

/**
 * 白天 夜晚 黎明
 *
 */
public enum DayPeriod {
    DAWN(0, 5),
    DAY(6, 17),
    NIGHT(18, 23);

    DayPeriod(int startHour, int endHour) {
    }
}
