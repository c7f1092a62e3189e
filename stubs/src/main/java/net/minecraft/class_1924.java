// Stand-in for Minecraft's world.EntityView (yarn name): looks up the entities in a world.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public interface class_1924 {
	/** The entities other than except whose boxes touch box and that pass the predicate. */
	List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate); // getOtherEntities

	<T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate); // getEntitiesByClass

	List<? extends class_1657> method_18456(); // getPlayers
}
