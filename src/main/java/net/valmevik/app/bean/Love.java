package net.valmevik.app.bean;

/**
 * Only a list element type; no list of it is ever filled.
 */
public class Love {
}
