/*
 * Interface with no members, offering a common type for controllers.
 */
package com.melriro.app;

public interface HierarchicalParallelController {
}
