/*
 * Bean tree whose nesting mirrors the JSON command, one class per object level, so serialising the
 * root produces that shape.
 */
package com.selvimex.core.android.map.myvr.model;

/**
 * The command {"executeOnLayer": {"query": {"addPoints": {"id": layer, "points": [{"x", "y", "z"}, ...]}}}}.
 */
public class ExecuteHolder {
	/**
	 * Every level down to addPoints is created eagerly, so the getter chain never returns null;
	 * only the id and the points need setting.
	 */
	private Execute executeOnLayer = new Execute();

	public Execute getExecuteOnLayer() { return executeOnLayer; }

	public static class Execute {
		private Query query = new Query();

		public Query getQuery() { return query; }

		public static class Query {
			private Points addPoints = new Points();

			public Points getAddPoints() { return addPoints; }

			public static class Points {
				private int id;
				/**
				 * Null until setPoints is called; each Point is immutable, with x, y and z fixed
				 * at construction.
				 */
				private Point[] points;

				public int getId() { return id; }
				public void setId(int id) { this.id = id; }
				public Point[] getPoints() { return points; }
				public void setPoints(Point[] points) { this.points = points; }

				public static class Point {
					private final double x;
					private final double y;
					private final double z;

					public Point(double x, double y, double z) {
						this.x = x;
						this.y = y;
						this.z = z;
					}

					public double getX() { return x; }
					public double getY() { return y; }
					public double getZ() { return z; }
				}
			}
		}
	}
}
