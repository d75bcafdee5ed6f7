-- A caller's settings, run before CanvasWidth and CanvasHeight are set.
Picture = "img/logores/0.png"
