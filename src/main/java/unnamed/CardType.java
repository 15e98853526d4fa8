/*
 * Six constants naming the kinds of card the code tells apart.
 */
package unnamed;

public enum CardType
{
	FORECAST, TREND, PRESSURE, LIFE_INFO, UNKNOW, GDTAD,
}
