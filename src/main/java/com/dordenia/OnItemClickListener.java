/*
 * Callback that receives the Team item for a single item click.
 */
package com.dordenia;

public interface OnItemClickListener
{
    void onItemClick(Team item);
}
