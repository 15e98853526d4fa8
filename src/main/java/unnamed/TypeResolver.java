/*
 * Maps a Class to the TypeAdapter that handles it.
 */
package unnamed;

public interface TypeResolver {

	TypeAdapter resolveType(Class<?>clazz);

}
