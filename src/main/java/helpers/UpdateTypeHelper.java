package helpers;

public abstract class UpdateTypeHelper {
   /**
    * The dialog's switch case for an update type (1 none, 2 forced autofill, 3 autofill, 4 pass,
    * 5 authfw, 6 several): the type's position counted from 0.
    */
   public static int typeCode(int updateType) {
      return updateType - 1;
   }
}
