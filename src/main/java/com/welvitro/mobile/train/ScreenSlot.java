/*
 * Names a screen class at a position in TrainGame.pageList. next() and previous() wrap around that
 * list.
 */
package com.welvitro.mobile.train;

public class ScreenSlot {

    public String name;
    public Class screenClass;
    public int index;

    public ScreenSlot(String _name, Class screenClass, int _index) {
        this.name = _name;
        this.screenClass = screenClass;
        this.index = _index;
    }

    public ScreenSlot next() {
        // With 3 pages, the slot at index 2 returns the slot at index 0.
        return ((index + 1) >= TrainGame.pageList.size()) ? (ScreenSlot) TrainGame.pageList.elementAt(0) : (ScreenSlot) TrainGame.pageList.elementAt(index + 1);
    }

    public ScreenSlot previous() {
        // The slot at index 0 returns the last page.
        return ((index - 1) < 0) ? (ScreenSlot) TrainGame.pageList.elementAt(TrainGame.pageList.size() - 1) : (ScreenSlot) TrainGame.pageList.elementAt(index - 1);
    }
}
