package ru.torsavex.www.catchball;

// Класс Cell содержит сведения об одной клетке игрового поля
public class Cell {
	public int body;
	public int left, right, top, bot;

    public Cell(String _body, String _left, String _right, String _top, String _bot) {
        // Each argument must be a decimal integer string; otherwise this throws
        // NumberFormatException.
        body=new Integer(_body).intValue();
        left=new Integer(_left).intValue();
        right=new Integer(_right).intValue();
        top=new Integer(_top).intValue();
        bot=new Integer(_bot).intValue();
    }
}
