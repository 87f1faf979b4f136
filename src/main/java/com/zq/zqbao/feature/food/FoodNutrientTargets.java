/*
 * Value type whose equality, hash and text all use fixed targets of carb 300, protein 60 and fat
 * 60. Every instance therefore equals every other and shares one hash.
 */
package com.zq.zqbao.feature.food;

public final class FoodNutrientTargets {
    @Override
    public final int hashCode() {
        // The hash folds the three constants in carb, protein, fat order with multiplier 31, in
        // the data-class pattern.
        return Double.hashCode(60.0d) + (Double.hashCode(300.0d) * 31 + Double.hashCode(60.0d)) * 31;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FoodNutrientTargets)) {
            return false;
        }
        FoodNutrientTargets foodNutrientTargets = (FoodNutrientTargets) obj;
        foodNutrientTargets.getClass();
        // Only constants are compared here, so any FoodNutrientTargets argument yields true.
        if (Double.compare(300.0d, 300.0d) == 0 && Double.compare(60.0d, 60.0d) == 0 && Double.compare(60.0d, 60.0d) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        return "FoodNutrientTargets(carb=300.0, protein=60.0, fat=60.0)";
    }
}
