/*
 * Adds no members to IProjectEdit; implementing it only marks a type.
 */
package com.garnonia.loss.base.bean;

public interface IWorkTime extends IProjectEdit {
}
