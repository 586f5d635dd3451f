/*
 * Holds UserMessage, a payload class with no fields.
 */
package net.valmevik.app.event;

public class UserEvent {
    public static class UserMessage {
    }}
