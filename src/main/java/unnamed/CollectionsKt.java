/*
 * Static list helpers that choose the smallest list form for a given size.
 */
package unnamed;

import java.util.List;

public class CollectionsKt extends CollectionsKtBase {
   public static final <T> List<T> emptyList() {
      return (List)EmptyList.INSTANCE;
   }

   /**
    * Size 0 gives the shared empty list and size 1 a singleton list of that element. Two or more
    * elements return the very list passed in, so later changes to it still show through.
    */
   public static final <T> List<T> readOnlyList(List<? extends T> list) {
      NullChecks.checkParameterNotNull(list, "receiver$0");
      List<? extends T> result;
      switch(list.size()) {
      case 0:
         result = emptyList();
         break;
      case 1:
         result = CollectionsKtBase.singletonList(list.get(0));
         break;
      default:
         result = list;
      }

      return (List<T>)result;
   }
}
