package com.landeren.androids.ui;

/** Told which page of an AbSlidingPlayView was tapped. */
public interface AbOnItemClickListener {
    void onClick(int position);
}
