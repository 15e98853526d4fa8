/*
 * Parcelable creator for City. It reads one string from the parcel and hands it to City.parse, so
 * the parcel must hold exactly that string at the read position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import net.renrira.launcher.widget.clockweather.bean.City;

public final class CityCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel source) {
    return readCity(source);
  }

  public City readCity(Parcel source) {
    return City.parse(source.readString());
  }

  @Override
  public Object[] newArray(int size) {
    return newCityArray(size);
  }

  public City[] newCityArray(int size) {
    return new City[size];
  }
}
