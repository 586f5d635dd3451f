/*
 * Empty comment type, used as the item type for section comment lists.
 */
package net.valmevik.app.bean;

public class Comment{

}
